/*
 * Shows a full-screen image named by the "url" Intent extra and, when that image contains a QR
 * code, offers a context-menu item that opens the decoded text. onCreate strips spaces from the
 * URL, shows the image via Glide and starts shibie. shibie downloads the same image again on a
 * background thread with getBitmap, decodes it with decode and posts the result to the main
 * thread. Only a non-null result registers look_img for a context menu, so a long press does
 * nothing until decoding succeeds. Choosing item 1 hands qrCodeUrl to SaoWebActivity under the
 * "websaourl" extra.
 */
package com.hyphenate.easeim.mychat;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.hyphenate.easeim.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class ImageLookActivity extends AppCompatActivity {

    LinearLayout look_img;
    String url;
    /**
     * The url extra with every space removed; both the Glide display and the download use it, so
     * they fetch the same address.
     */
    String cleanUrl;
    /**
     * This screen's decoded text, set on the main thread once the downloaded image is decoded, null
     * when no code is found.
     */
    private String qrCodeUrl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_look);
        look_img = findViewById(R.id.look_img);
        ImageView img_biglook = findViewById(R.id.img_biglook);
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        cleanUrl = url.replace(" ", "");
        Glide.with(this).load(cleanUrl).into(img_biglook);

        // Tapping anywhere on the container closes the screen.
        look_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The scan starts once the view is set up and runs independently of Glide's own load of
        // the same URL.
        shibie();

    }
    // 创建扫描二维码的菜单
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        menu.setHeaderTitle("请选择");
        // Item id 1 is the value onContextItemSelected switches on; changing it here requires the
        // same change in that case.
        menu.add(0, 1, 0, "扫描二维码");
    }

    public void shibie() {
        //扫描二维码
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {

                    //将网络请求的图片转为Bitmap对象
                    Bitmap bitmap = getBitmap(cleanUrl);
                    // A failed download or undecodable bytes leave bitmap null; then nothing is
                    // posted, so the context menu is never registered.
                    if (bitmap != null) {
                        //构建一个为Bitmap数据源的此对象
                        RGBLuminanceSource source = new RGBLuminanceSource(bitmap);
                        //构建一个图片二进制对象
                        BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
                        //进行解码得到二维码内容
                        final String text = decode(bitmap1);
                        // qrCodeUrl is written and the menu registered on the main thread, where
                        // onContextItemSelected later reads the field.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                qrCodeUrl = text;
                                if (qrCodeUrl != null) {
                                    registerForContextMenu(look_img);
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
    //为弹出菜单实现监听方法
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Other item ids fall through, but true is still returned, so every selected item is
        // reported as handled.
        switch (item.getItemId()) {
            case 1:
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        //打开二维码链接
                        Intent intent = new Intent(ImageLookActivity.this, SaoWebActivity.class);
                        intent.putExtra("websaourl", qrCodeUrl);
                        startActivity(intent);
                    }
                }.start();
                break;
        }
        return true;
    }

    private String decode(BinaryBitmap binaryBitmap) {
        String result = null;
        try {
            Map<DecodeHintType, Object> hints = new HashMap<>();
            // The hints read the payload as UTF-8, make the reader search the image more
            // thoroughly, and restrict it to QR codes.
            hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
            hints.put(DecodeHintType.TRY_HARDER, true);
            hints.put(DecodeHintType.POSSIBLE_FORMATS, BarcodeFormat.QR_CODE);
            QRCodeReader qrCodeReader = new QRCodeReader();
            // QRCodeReader throws rather than returning null when no code is found or the checksum
            // or format check fails; each catch leaves result null, which is how shibie learns
            // there was no code.
            Result decode = qrCodeReader.decode(binaryBitmap, hints);
            result = decode.getText();
        } catch (NotFoundException e) {
            e.printStackTrace();
        } catch (ChecksumException e) {
            e.printStackTrace();
        } catch (FormatException e) {
            e.printStackTrace();
        }
        return result;
    }

    public Bitmap getBitmap(String path) {
        URL url = null;
        InputStream is = null;
        ByteArrayOutputStream baos = null;
        HttpURLConnection conn = null;
        try {
            url = new URL(path);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            // Only reads are limited to 2000 ms; the connect step keeps the connection's default
            // timeout.
            conn.setReadTimeout(2000);
            conn.connect();
            // Any status other than 200 is logged and then falls through to the final return null.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                is = conn.getInputStream();
                baos = new ByteArrayOutputStream();
                // Copies the body in 8 KB chunks until read returns -1 at the end of the stream,
                // so the whole image is in memory before it is decoded.
                byte[] buffer = new byte[8 * 1024];
                int len = -1;
                while ((len = is.read(buffer)) != -1) {
                    baos.write(buffer, 0, len);
                }
                byte[] result = baos.toByteArray();
                //把字节数据转换为Bitmap对象
                return BitmapFactory.decodeByteArray(result, 0, result.length);
            } else {
                Log.i("tag", "网络连接失败----" + conn.getResponseCode());
            }
        } catch (Exception e) {
            // Errors from parsing the URL, opening the connection or reading the body end up here,
            // and the method then returns null.
            Log.i("tag", e.getMessage());
            Log.i("tag", e.getMessage());
        } finally {
            // The finally block closes both streams and the connection on every path, including
            // the early return of the bitmap.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    Log.i("tag", e.getMessage());
                    Log.i("tag", e.getMessage());
                    e.printStackTrace();
                }
            }
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    Log.i("tag", e.getMessage());
                    Log.i("tag", e.getMessage());
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        // Reached only for non-200 responses and for caught exceptions; a successful decode has
        // already returned.
        return null;
    }

}
