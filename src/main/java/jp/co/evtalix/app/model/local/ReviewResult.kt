package jp.co.evtalix.app.model.local

import jp.co.evtalix.app.model.proto.Rev

// 商品レビュー結果
data class ReviewResult(
    val isSuccess: Boolean,
    val reviewList: List<Rev.Review>?,
    val totalCount: Int?,
    val averageRating: String?,
)
