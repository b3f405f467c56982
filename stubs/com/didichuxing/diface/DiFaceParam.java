// Stand-in for the closed face (liveness) SDK: the parameters of one face check, kept as given.
package com.didichuxing.diface;

public class DiFaceParam {

    public int theme;
    public int bizCode;
    public String token;
    public String sessionId;
    public String data;
    public String guideNotesTitle;
    public String guideNotesContent;
    public String lat;
    public String lng;

    public void setTheme(int theme) {
        this.theme = theme;
    }

    public void setBizCode(int bizCode) {
        this.bizCode = bizCode;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setGuideNotes(String title, String content) {
        this.guideNotesTitle = title;
        this.guideNotesContent = content;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
