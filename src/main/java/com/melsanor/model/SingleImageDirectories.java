/*
 * Pairs a directory path with the image information for that directory.
 */
package com.melsanor.model;

/**
 * 文件夹中一张图片
 */
public class SingleImageDirectories {
    public String directoryPath ;
    public ImageDirectoryInfo images ;
}
