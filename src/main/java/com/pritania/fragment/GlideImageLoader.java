package com.pritania.fragment;

import com.m7.imkfsdk.IMoorImageLoader;

/**
 * The image loader handed to the 7moor chat screen (KfStartHelper.setImageLoader). The chat SDK asks
 * it for nothing so far: image loading with Glide goes here once the SDK's loader interface calls for it.
 */
public class GlideImageLoader implements IMoorImageLoader {
}
