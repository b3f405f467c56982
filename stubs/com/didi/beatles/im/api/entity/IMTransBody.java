// Stand-in for the closed IM SDK: the translated text of a chat message.
package com.didi.beatles.im.api.entity;

import java.io.Serializable;

public class IMTransBody implements Serializable {
    public String text;
}
