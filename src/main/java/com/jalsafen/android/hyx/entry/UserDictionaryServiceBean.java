/*
 * Wraps a service response whose JSON "object" member is a list of UserDictionary entries, each
 * with a group id, an id, display text and a checked flag. The checked flag decides the text
 * color: white when checked and gray otherwise.
 */
package com.jalsafen.android.hyx.entry;

import android.graphics.Color;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UserDictionaryServiceBean extends ServiceData implements Serializable {
    @SerializedName("object")
    private List<UserDictionary> userDictionaryList;

    public List<UserDictionary> getUserDictionaryList() {
        return userDictionaryList;
    }


    public static class UserDictionary implements Serializable{
        private String groupId;
        private String id;
        private String text;
        /**
         * Not taken by the constructor; it starts false and changes only through setChecked.
         */
        private boolean checked;

        public UserDictionary(String groupId,String id ,String text){
            this.groupId=groupId;
            this.id=id;
            this.text=text;

        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public String getId() {
            return id;
        }

        public String getText() {
            return text;
        }

        public String getGroupId() {
            return groupId;
        }

        /**
         * Color.parseColor runs on every unchecked call, returning the gray "#666666"; checked
         * entries return Color.WHITE.
         */
        public int getTextColor() {
            if (checked) {

                return Color.WHITE;
            } else {

               return Color.parseColor("#666666");
            }
        }
    }
}
