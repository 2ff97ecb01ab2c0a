/*
 * Data holder that Gson fills from a banner response, matching fields to JSON keys through
 * @SerializedName. The outer object carries an image path, a url and a list of Result entries;
 * each Result carries its own image path, url, message and integer success flag. The getters and
 * setters only read and write these fields.
 */
package com.belvifen.dataentry.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Banner {

    @SerializedName("img_path")
    private String img_path;

    @SerializedName("result")
    private List<Result> result;

    @SerializedName("url")
    private String url;

    public String getImg_path() {
        return img_path;
    }

    public List<Result> getResult() {
        return result;
    }

    public String getUrl() {
        return url;
    }

    public void setImg_path(String img_path) {
        this.img_path = img_path;
    }

    public void setResult(List<Result> result) {
        this.result = result;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public static class Result {

        @SerializedName("img_path")
        private String img_path;

        @SerializedName("msg")
        private String msg;

        @SerializedName("success")
        private int success;

        @SerializedName("url")
        private String url;

        public String getImg_path() {
            return img_path;
        }

        public String getMsg() {
            return msg;
        }

        public int getSuccess() {
            return success;
        }

        public String getUrl() {
            return url;
        }

        public void setImg_path(String img_path) {
            this.img_path = img_path;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setSuccess(int success) {
            this.success = success;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
