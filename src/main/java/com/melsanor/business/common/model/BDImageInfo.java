/*
 * Plain holder grouping compression, cover and banner parameters; each is null until assigned.
 */
package com.melsanor.business.common.model;

import com.melsanor.business.common.course.ImageCoverParam;

public class BDImageInfo {
    public ImageCompressParam compressParam;
    public ImageCoverParam coverParam;
    public ImageBannerParam bannerParam;
}
