/*
 * Mutable holder for one post's title, id, content and URLs.
 */
package com.cyvenix.ardef;

public class DataMembers {

    public String postTitle;
    public int postId;
    public String postCode;
    public String imgurl;
    public String posturl;
}
