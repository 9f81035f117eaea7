package com.brarinor.znzf.picoperation;

import java.io.Serializable;
import java.util.List;

/**
 * 图片集合模板
 * 
 *
 */
public class ImageBucketList implements Serializable {
	
/**
 * 图片集合
 */
public List<ImageItem> imageList; 

}
