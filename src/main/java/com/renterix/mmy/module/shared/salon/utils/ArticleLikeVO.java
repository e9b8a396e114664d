/*
 * Holds no fields; only its serialVersionUID is declared.
 */
package com.renterix.mmy.module.shared.salon.utils;

import java.io.Serializable;

/**
 * 文章点赞记录
 */
public class ArticleLikeVO implements Serializable {

	private static final long serialVersionUID = 5137798800530641230L;
}
