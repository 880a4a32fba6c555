/*
 * Holds one post with its author, pictures, like count and comments. Only the like count can
 * change after construction, through setLikes. Each comment is a fixed pair of text and author.
 */
package com.ixnovel.tiantianlianche_t.chat.model;

import com.ixnovel.tiantianlianche_t.model.ImagesEntity;
import com.ixnovel.tiantianlianche_t.model.ProfileItem;

import java.util.List;

/**
 * A post of 车友圈 as GET api/Social lists it: its author, text, pictures, like count and comments.
 */
public class CarCircleModel {
    private int PostId;
    private String Content;
    private String CreateTime;
    private ProfileItem User;
    private List<ImagesEntity> Images;
    private int Likes;
    private List<CommentsEntity> Comments;

    public int getPostId() {
        return PostId;
    }

    public String getContent() {
        return Content;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public ProfileItem getUser() {
        return User;
    }

    public List<ImagesEntity> getImages() {
        return Images;
    }

    public int getLikes() {
        return Likes;
    }

    /**
     * Lets a screen change the shown like count in place without building a new post.
     */
    public void setLikes(int likes) {
        Likes = likes;
    }

    /**
     * Null when no comments were ever set; no empty list is substituted here.
     */
    public List<CommentsEntity> getComments() {
        return Comments;
    }

    public static class CommentsEntity {
        private String Content;
        private ProfileItem User;

        /**
         * The only constructor taking values, so comments can be created on the device as well as
         * read in.
         */
        public CommentsEntity(String content, ProfileItem user) {
            Content = content;
            User = user;
        }

        public String getContent() {
            return Content;
        }

        public ProfileItem getUser() {
            return User;
        }
    }
}
