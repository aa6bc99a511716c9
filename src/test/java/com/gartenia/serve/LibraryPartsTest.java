/*
 * Robolectric tests for the request encryption and signing, the response-decrypting interceptor,
 * square JPEG compression in UtilPic, and CommonDialog's two buttons. Each test builds its own
 * objects; only CommonParam is a shared singleton.
 */
package com.gartenia.serve;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;

import com.gartenia.serve.backend.BackendStandIn;
import com.gartenia.serve.dialog.CommonDialog;
import com.gartenia.serve.jiami.CommonParam;
import com.gartenia.serve.jiami.DataEncryptInterceptor;
import com.gartenia.serve.jiami.SldDeEncoder;
import com.gartenia.serve.util.UtilPic;
import com.google.gson.Gson;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {

    @Test
    public void requestDataIsEncryptedWithTheSharedKeyAndSigned() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        CommonParam param = CommonParam.getInstance();
        param.getHashMap().put("phone", "13800000000");
        // getJsonString returns ciphertext, so the plain phone number must not appear in it.
        String sent = param.getJsonString();
        assertFalse(sent.contains("13800000000"));
        // Decrypting with the key BackendStandIn also uses proves that client and test server
        // share one key.
        Map<?, ?> json = new Gson().fromJson(SldDeEncoder.decrypt(sent, BackendStandIn.KEY), Map.class);
        assertEquals("13800000000", json.get("phone"));
        String time = (String) json.get("time");
        // time is in whole seconds, so a one-second tolerance absorbs a tick between the two
        // readings.
        assertTrue(Math.abs(Long.parseLong(time) - now) <= 1);
        byte[] md5 = MessageDigest.getInstance("MD5").digest((time + "YOUR_SIG_SALT").getBytes(StandardCharsets.UTF_8));
        // sig is the MD5 of the time string followed by the salt string, written as 32 lowercase
        // hex digits; %032x keeps leading zeros, and BigInteger(1, …) reads the digest as
        // positive.
        assertEquals(String.format("%032x", new BigInteger(1, md5)), json.get("sig"));
    }

    @Test
    public void interceptorDecryptsOkAnswersAndLeavesOthers() throws Exception {
        MockWebServer server = new MockWebServer();
        // MockWebServer answers in queue order: first an encrypted body, then plain text, then a
        // 500.
        server.enqueue(new MockResponse().setBody(SldDeEncoder.encrypt("{\"code\":0}", BackendStandIn.KEY)));
        server.enqueue(new MockResponse().setBody("not encrypted"));
        server.enqueue(new MockResponse().setResponseCode(500).setBody("server error"));
        server.start();
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new DataEncryptInterceptor()).build();
        Request request = new Request.Builder().url(server.url("/x")).build();
        assertEquals("{\"code\":0}", client.newCall(request).execute().body().string());
        // A 200 body that does not decrypt comes back empty.
        assertEquals("", client.newCall(request).execute().body().string());
        // A non-200 answer passes through unchanged.
        assertEquals("server error", client.newCall(request).execute().body().string());
        server.shutdown();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void bitmapBecomesSquareJpegOfShorterSide() {
        Bitmap tall = Bitmap.createBitmap(30, 50, Bitmap.Config.ARGB_8888);
        tall.eraseColor(Color.RED);
        byte[] jpeg = UtilPic.bmpToByteArray(tall, true);
        // FF D8 is the JPEG start-of-image marker.
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8}, new byte[]{jpeg[0], jpeg[1]});
        Bitmap back = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // A 30 by 50 image becomes a 30 by 30 square, the shorter side.
        assertEquals(30, back.getWidth());
        assertEquals(30, back.getHeight());
        // JPEG is lossy, so red is checked against a threshold rather than an exact 255.
        assertTrue(Color.red(back.getPixel(15, 15)) > 200);
        // Passing true recycles the source bitmap.
        assertTrue(tall.isRecycled());

        // wider than tall: the top-left square, red on the left; the blue right part is cut off
        Bitmap wide = Bitmap.createBitmap(50, 30, Bitmap.Config.ARGB_8888);
        wide.eraseColor(Color.BLUE);
        Canvas left = new Canvas(wide);
        left.clipRect(0, 0, 30, 30);
        left.drawColor(Color.RED);
        jpeg = UtilPic.bmpToByteArray(wide, false);
        back = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(30, back.getWidth());
        assertEquals(30, back.getHeight());
        // Pixel (25, 15) lies in the red left part, which shows that the crop keeps the left end
        // of the wide image.
        assertTrue(Color.red(back.getPixel(25, 15)) > 200);
        // With false the source bitmap is left usable.
        assertFalse(wide.isRecycled());
    }

    @Test
    public void commonDialogButtonsCallTheirListenerAndClose() {
        final List<String> calls = new ArrayList<>();
        CommonDialog.OnCustomListener listener = new CommonDialog.OnCustomListener() {
            @Override
            public void callBack() {
                calls.add("callBack");
            }

            @Override
            public void exit() {
                calls.add("exit");
            }
        };
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        CommonDialog dialog = new CommonDialog(activity, R.style.styleTipDialog, listener);
        dialog.show();
        dialog.findViewById(R.id.tip_dialog_ok_tv).performClick();
        assertFalse(dialog.isShowing());
        dialog.show();
        dialog.findViewById(R.id.tip_dialog_ok_dis).performClick();
        assertFalse(dialog.isShowing());
        // The expected order shows that tip_dialog_ok_tv calls exit and tip_dialog_ok_dis calls
        // callBack, and each click also closes the dialog.
        assertEquals("[exit, callBack]", calls.toString());
    }
}
