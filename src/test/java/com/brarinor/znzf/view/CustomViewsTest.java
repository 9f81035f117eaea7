package com.brarinor.znzf.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brarinor.znzf.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import start.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The app's own drawn views, as a screen lays them out. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CustomViewsTest {

    private static FrameLayout screen() throws Exception {
        TestApp.create();
        Activity activity = TestApp.open(Activity.class, null, 0);
        FrameLayout content = new FrameLayout(activity);
        activity.setContentView(content);
        return content;
    }

    @Test
    public void theBoxLayoutDrawsItsWhiteBox() throws Exception {
        FrameLayout content = screen();
        content.addView(new MyLinearLayout(content.getContext()), new FrameLayout.LayoutParams(200, 100));
        TestApp.idle(200);

        Bitmap shot = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
        content.draw(new Canvas(shot));
        assertEquals(Color.WHITE, shot.getPixel(100, 50));
    }

    @Test
    public void aWrapContentLabelViewIsSizedToItsLabels() throws Exception {
        FrameLayout content = screen();
        MyLabelView labels = new MyLabelView(content.getContext());
        content.addView(labels, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TestApp.idle(200);
        labels.setLabels(Arrays.asList("近地铁", "南北通透"));
        TestApp.idle(200);

        assertTrue(labels.getWidth() + "x" + labels.getHeight(), labels.isShown() && labels.getWidth() > 0 && labels.getHeight() > 0);
    }

    @Test
    public void aLabelTooLongForOneRowWrapsWithinTheViewsWidth() throws Exception {
        FrameLayout content = screen();
        MyLabelView labels = new MyLabelView(content.getContext());
        content.addView(labels, new FrameLayout.LayoutParams(200, ViewGroup.LayoutParams.WRAP_CONTENT));
        labels.setLabels(Arrays.asList("近地铁南北通透精装修满五唯一学区房采光好视野开阔"));
        TestApp.idle(200);

        // The view does not clip its labels, so it is drawn onto a wider canvas to see where they end.
        Bitmap shot = Bitmap.createBitmap(400, labels.getHeight(), Bitmap.Config.ARGB_8888);
        labels.draw(new Canvas(shot));
        for (int x = labels.getWidth(); x < shot.getWidth(); x++) {
            for (int y = 0; y < shot.getHeight(); y++) {
                assertEquals(x + "," + y, 0, Color.alpha(shot.getPixel(x, y)));
            }
        }
    }

    @Test
    public void anAtSignTypedBeforeAPictureStaysInTheText() throws Exception {
        FrameLayout content = screen();
        EditTextWithImg editor = new EditTextWithImg(content.getContext());
        content.addView(editor, new FrameLayout.LayoutParams(600, 400));
        File picture = File.createTempFile("picked", ".png");
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        editor.setText("请发到a@b.com");
        editor.setSelection(editor.length());
        editor.insertImg(picture.getPath(), 600);

        List<String> pieces = editor.getContentList();
        assertEquals(String.valueOf(pieces), 2, pieces.size());
        assertEquals("请发到a@b.com", pieces.get(0));
        assertTrue(pieces.get(1), pieces.get(1).endsWith(".jpg") && new File(pieces.get(1)).isFile());
    }
}
