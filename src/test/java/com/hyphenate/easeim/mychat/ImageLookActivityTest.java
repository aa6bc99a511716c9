/*
 * Checks that ImageLookActivity decodes a QR code in the image it shows and opens the decoded
 * link. A MockWebServer serves PNGs built by qrPng. /qr.png carries the promo link, and any other
 * path carries a code for /other. Native graphics mode gives the activity real pixels to decode.
 * Once decoding ends, the image becomes long-clickable. Its context menu offers the scan entry,
 * and choosing item 1 starts SaoWebActivity, which loads the link in its WebView.
 */
package com.hyphenate.easeim.mychat;

import static com.gartenia.serve.TestSupport.started;
import static com.gartenia.serve.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.hyphenate.easeim.R;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLookActivityTest {

    @Test
    public void qrCodeInImageOpensItsLink() throws Exception {
        MockWebServer server = new MockWebServer();
        // The link carries a query string, so it must come back unchanged from the decoded code.
        final String link = server.url("/promo?id=7").toString();
        final Buffer body = qrPng(link);
        final Buffer other = qrPng(server.url("/other").toString());
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                // Each answer gets a clone of the buffer, because writing a Buffer consumes it.
                // Without the clone, a second request would get an empty body.
                return new MockResponse().setHeader("Content-Type", "image/png")
                        .setBody((r.getPath().equals("/qr.png") ? body : other).clone());
            }
        });

        Intent i = new Intent().putExtra("url", server.url("/qr.png").toString().replace("http://", "http:// "));
        ImageLookActivity a = Robolectric.buildActivity(ImageLookActivity.class, i).setup().get();
        final View look = a.findViewById(R.id.look_img);
        waitFor(look::isLongClickable);
        // a second image screen decodes its own code; the first keeps its link
        ImageLookActivity b = Robolectric.buildActivity(ImageLookActivity.class,
                new Intent().putExtra("url", server.url("/other.png").toString())).setup().get();
        // Waiting for the second screen as well means its decode has finished before the first
        // one's link is checked.
        waitFor(b.findViewById(R.id.look_img)::isLongClickable);
        look.performLongClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("扫描二维码", menu.getListView().getAdapter().getItem(0).toString());

        // Menu item id 1 is the scan entry.
        a.onContextItemSelected(new RoboMenuItem(1));
        Intent sao = started();
        assertEquals(SaoWebActivity.class.getName(), sao.getComponent().getClassName());
        assertEquals(link, sao.getStringExtra("websaourl"));
        SaoWebActivity s = Robolectric.buildActivity(SaoWebActivity.class, sao).setup().get();
        assertEquals(link, shadowOf((WebView) s.findViewById(R.id.web_sao)).getLastLoadedUrl());
        server.shutdown();
    }

    private static Buffer qrPng(String text) throws Exception {
        // Encodes the text into a 240 by 240 matrix. Each cell is copied as black when set and
        // white otherwise into an RGB image, which is written as PNG into a buffer.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage img = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        return new Buffer().write(png.toByteArray());
    }
}
