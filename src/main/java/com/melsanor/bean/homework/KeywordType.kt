/*
 * Annotation whose companion holds two string codes for keyword kinds.
 */
package com.melsanor.bean.homework

annotation class KeywordType {
    companion object{
        const val KEYWORD = "1" // 关键字
        const val BLOCK_WORD = "2" // 屏蔽词
    }
}
