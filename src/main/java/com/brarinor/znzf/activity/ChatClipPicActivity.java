/*
 * Shows one picture for confirmation before it is sent in chat and lets the user turn it in
 * 90-degree steps; on send a rotated picture is written back over the same file before its path is
 * returned.
 */
package com.brarinor.znzf.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.brarinor.znzf.R;

/**
 * 聊天发图前的确认页：显示 "ImagePath" 的图片，可旋转；发送时把图片写回同一路径，
 * 以 RESULT_OK 和 "ImagePath" 返回
 */
public class ChatClipPicActivity extends StatusBarActivity implements View.OnClickListener {

    private ImageView iv_clip_pic;
    private String imagePath;
    private Bitmap bitmap;
    /**
     * Records whether any rotation happened; an unrotated picture is returned without rewriting
     * the file.
     */
    private boolean rotated;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_clip_pic);
        iv_clip_pic = (ImageView) findViewById(R.id.iv_clip_pic);
        findViewById(R.id.btn_clip_cancel).setOnClickListener(this);
        findViewById(R.id.btn_clip_rotate).setOnClickListener(this);
        findViewById(R.id.btn_clip_send).setOnClickListener(this);
        imagePath = getIntent().getStringExtra("ImagePath");
        // Loaded through ChatPicActivity.getimage, so the shown bitmap is downsampled; a missing
        // extra or undecodable file closes the screen at once.
        bitmap = imagePath == null ? null : ChatPicActivity.getimage(imagePath);
        if (bitmap == null) {
            Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        iv_clip_pic.setImageBitmap(bitmap);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_clip_cancel:
                finish();
                break;
            case R.id.btn_clip_rotate:
                Matrix matrix = new Matrix();
                matrix.postRotate(90);
                // Each tap builds a new bitmap turned a further 90 degrees, so four taps return to
                // the starting orientation.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                rotated = true;
                iv_clip_pic.setImageBitmap(bitmap);
                break;
            case R.id.btn_clip_send:
                // A failed write keeps the screen open with a toast and sets no result; rotated
                // pictures are saved as JPEG quality 80, replacing the file they came from.
                if (rotated && !ChatPicActivity.saveBitmap2file(bitmap, imagePath)) {
                    Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent data = new Intent();
                data.putExtra("ImagePath", imagePath);
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }
}
