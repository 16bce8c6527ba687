/*
 * Mutable bag of share parameters: a mode and a picture type as plain ints, several text fields,
 * and a picture that can be given as a path, URL, name, Bitmap or raw bytes. Nothing here checks
 * which fields are set or whether they agree. Each setter stores its argument and each getter
 * hands it back unchanged.
 */
package com.u8.sdk.ad;

import android.graphics.Bitmap;

public class ShareInfo {

    /*** 分享的类型*/
    private int shareMode;

    /*** 分享图片类型*/
    private int sharePicType;

    /*** 图片文件地址*/

    private String thumb;

    /*** 分享文本*/
    private String shareText;

    /*** 分享url*/
    private String shareVideourl;

    /*** 分享url图片*/
    private String shareVideoThumb;

    /*** 标题*/
    private String shareTitle;

    /*** 描述*/
    private String shareDesc;

    /*** 图片文件名*/
    private String picFileName;

    /*** 图片地址*/
    private String picUrl;

    /*** 图片名称*/
    private String picName;

    /*** 图片Bitmap*/
    private Bitmap picBitmap;

    /*** 分享二进制数据*/
    private byte[] picByte;

    /**
     * shareMode and sharePicType are bare ints with no values defined or checked here, so whoever
     * fills this object and whoever reads it must agree on their meaning.
     */
    public int getShareMode() {
        return shareMode;
    }

    public void setShareMode(int shareMode) {
        this.shareMode = shareMode;
    }

    public int getSharePicType() {
        return sharePicType;
    }

    public void setSharePicType(int sharePicType) {
        this.sharePicType = sharePicType;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getShareText() {
        return shareText;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public String getShareVideourl() {
        return shareVideourl;
    }

    public void setShareVideourl(String shareVideourl) {
        this.shareVideourl = shareVideourl;
    }

    public String getShareVideoThumb() {
        return shareVideoThumb;
    }

    public void setShareVideoThumb(String shareVideoThumb) {
        this.shareVideoThumb = shareVideoThumb;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public String getPicFileName() {
        return picFileName;
    }

    public void setPicFileName(String picFileName) {
        this.picFileName = picFileName;
    }

    public String getPicName() {
        return picName;
    }

    public void setPicName(String picName) {
        this.picName = picName;
    }

    public Bitmap getPicBitmap() {
        return picBitmap;
    }

    /**
     * Only the Bitmap reference is stored, so any later change to that Bitmap made elsewhere is
     * seen through getPicBitmap.
     */
    public void setPicBitmap(Bitmap picBitmap) {
        this.picBitmap = picBitmap;
    }

    public byte[] getPicByte() {
        return picByte;
    }

    /**
     * The array reference is kept as is and getPicByte returns that same array, so changing its
     * contents on either side changes this object's data too.
     */
    public void setPicByte(byte[] picByte) {
        this.picByte = picByte;
    }

}
