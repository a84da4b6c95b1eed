package com.pritania.entity;

/**
 * An entry of PictureListBean.news.
 */
public class Picture {
}
