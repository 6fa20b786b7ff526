package com.seltanex.soltefen.views.printbooks.model

import com.google.gson.JsonArray

/**
 * PrintBooks内容页
 *
 * 包含：媒体（图片/视频）、文字、互动数据
 */
data class PrintBooksContentPage(
    // 基本信息
    val eventId: String,
    val media: List<PrintBooksPageMedia>,  // 照片/视频列表
    val takenAt: Long,                      // 拍摄日期
    val months: Int,                        // 月份年龄

    // 文字内容
    val caption: String,                    // 抓拍文字
    val relations: String,                  // 关系标签

    // 互动统计
    val likesCount: Int,                    // 点赞数量
    val commentsCount: Int,                 // 评论数量
    val interactionCount: Int,              // 互动总数
    val likedByNames: List<String>,         // 点赞用户名称

    // 日记内容
    val isDiary: Boolean,                   // 是否为日记
    val textsCount: Int,                    // 文本数量
    val picturesCount: Int,                 // 图片数量
    val videosCount: Int,                   // 视频数量
    val diaryText: String,                  // 日记文本
    val hasAudio: Boolean,                  // 是否有音频
    val audioDurationSeconds: Long,         // 音频时长（秒）

    // 评论（仅首条）
    val firstCommentAuthor: String,         // 第一条评论作者
    val firstCommentContent: String,        // 第一条评论内容
    val hasFirstComment: Boolean,           // 是否有评论

    val pageNumber: Int,                    // 页码

    // 二维码
    val qrCodeContent: String,              // 二维码内容

    val liked: Boolean = false,             // 是否已赞
    val comments: JsonArray = JsonArray(), // 评论列表
    val likes: JsonArray = JsonArray(), // 点赞列表
    val redLikesCount: Int = 0,             // 爱心数量
    val starsCount: Int = 0                     // 星星数量
)
