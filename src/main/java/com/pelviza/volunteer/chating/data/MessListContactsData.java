package com.pelviza.volunteer.chating.data;

import com.pelviza.volunteer.utils.VolunteerUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;

/**
 * One row of the chat list: a group (number holds the group key) or a contact (number holds the
 * phone number) with its last message.
 */
public class MessListContactsData {

    private String number;
    private boolean groupOrNot;
    private String messageTime;
    private String nameFromPhoneBook;
    private String messageText;
    private String photoUrl;
    private String receiverFbUserId;

    /**
     * The group rows first, in the order they were added (the sort is stable), then the contacts,
     * the newest last message first.
     */
    public static Comparator<MessListContactsData> timeComparator = new Comparator<MessListContactsData>() {
        @Override
        public int compare(MessListContactsData first, MessListContactsData second) {
            if (first.groupOrNot || second.groupOrNot) {
                return Boolean.compare(second.groupOrNot, first.groupOrNot);
            }
            return Long.compare(millis(second.messageTime), millis(first.messageTime));
        }

        private long millis(String time) {
            try {
                return new SimpleDateFormat(VolunteerUtils.MESSAGE_SENT_TIME_FORMAT).parse(time).getTime();
            } catch (ParseException | NullPointerException e) {
                return 0;
            }
        }
    };

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public boolean isGroupOrNot() {
        return groupOrNot;
    }

    public void setGroupOrNot(boolean groupOrNot) {
        this.groupOrNot = groupOrNot;
    }

    public String getMessageTime() {
        return messageTime;
    }

    public void setMessageTime(String messageTime) {
        this.messageTime = messageTime;
    }

    public String getNameFromPhoneBook() {
        return nameFromPhoneBook;
    }

    public void setNameFromPhoneBook(String nameFromPhoneBook) {
        this.nameFromPhoneBook = nameFromPhoneBook;
    }

    public String getMessageText() {
        return messageText;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getReceiverFbUserId() {
        return receiverFbUserId;
    }

    public void setReceiverFbUserId(String receiverFbUserId) {
        this.receiverFbUserId = receiverFbUserId;
    }
}
