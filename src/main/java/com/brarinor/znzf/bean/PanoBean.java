/*
 * Wraps one Content object that carries a String id and two int coordinates, x and y.
 */
package com.brarinor.znzf.bean;

public class PanoBean {

    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public static class Content {
        private String id;
        /**
         * x and y are ints, so a Content that was built but never filled reads as 0, 0 rather than
         * null.
         */
        private int x;
        private int y;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getX() {
            return x;
        }

        public void setX(int x) {
            this.x = x;
        }

        public int getY() {
            return y;
        }

        public void setY(int y) {
            this.y = y;
        }
    }
}
