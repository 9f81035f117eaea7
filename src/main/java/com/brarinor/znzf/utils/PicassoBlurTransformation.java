/*
 * A Picasso transformation that blurs bitmaps with RenderScript's intrinsic blur at a fixed
 * radius. transform writes the blurred pixels into a mutable copy and recycles the input. key
 * includes the radius, so blurs with different radii are cached apart.
 */
package com.brarinor.znzf.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.squareup.picasso.Transformation;

public class PicassoBlurTransformation implements Transformation {

  private Context context;
  private float radius;

  public PicassoBlurTransformation(Context context, float radius) {
    this.context = context;
    this.radius = radius;
  }

  public Bitmap transform(Bitmap bitmap) {
    // A mutable copy with the same config receives the output. The source is recycled at the end
    // because a new bitmap is returned.
    Bitmap blurredBitmap = bitmap.copy(bitmap.getConfig(), true); //核心代码
    RenderScript rs = RenderScript.create(context);//初始化一个RenderScript
    //从位图中创建用作分配的适当格式的类型。
    Allocation input = Allocation.createFromBitmap(rs, bitmap);//创建分配
    Allocation output = Allocation.createTyped(rs, input.getType());
    //创建新的元素
    ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
    script.setInput(input);//设置输入
    script.setRadius(radius);//设置模糊半径 0-25f;
    script.forEach(output);//启动内核。将应用内核到整个分配，并将结果存储在所提供的输出分配中
    output.copyTo(blurredBitmap);//复制分配中的数据。
    // A RenderScript context is created and destroyed on every call.
    rs.destroy();
    bitmap.recycle();
    return blurredBitmap;
  }

  @Override
  public String key() {
    return "blur(radius=" + radius + ")";
  }
}
