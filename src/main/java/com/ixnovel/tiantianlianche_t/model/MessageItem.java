/*
 * Holds one message record as plain mutable fields: the top-level item carries identifiers, sender
 * and receiver details and a state, and nests a MessageContentEntity tree for the pushed content.
 * Data goes in only through setters and comes out only through getters. No method validates,
 * converts or links fields, so every field stays null, or false for the one boolean, until it is
 * set. The content tree splits into audience tags, a notification with one shared alert plus
 * separate iOS and Android parts, and options. The iOS and Android parts each declare their own
 * extras class with the same seven string fields, so the two are distinct types.
 */
package com.ixnovel.tiantianlianche_t.model;

import java.util.List;

/**
 * Top-level record. Each setter stores its argument as given, with no null check or copying, and
 * each getter returns the stored reference.
 */
public class MessageItem {

    /**
     * ID and MessageID are two separate strings; nothing here ties one to the other or checks that
     * either is set.
     */
    private String ID;
    private String MessageID;
    /**
     * Root of the nested content tree. It stays null unless a caller sets it, so code reading the
     * notification or extras through it must check each level for null.
     */
    private MessageContentEntity MessageContent;
    private String state;
    /**
     * CreateTime is kept as a raw string with no parsing or format check, so callers that compare
     * or sort times must parse it themselves.
     */
    private String CreateTime;
    /**
     * Sender and Reciver each have a matching name field and head field. All of these are
     * independent, so changing one sender field leaves the other sender fields unchanged.
     */
    private String Sender;
    private String Reciver;
    private String SenderName;
    private String ReciverName;
    private String SenderHead;
    private String ReciverHead;
    /**
     * Direction is a free string; no allowed values are enforced here.
     */
    private String Direction;
    /**
     * FriendType is typed as Object, so it can hold any value; callers must check its runtime type
     * before casting.
     */
    private Object FriendType;
    private String BusinessID;
    /**
     * UnReadCount is also Object rather than a number. Whatever was passed to setUnReadCount comes
     * back unchanged, so a caller must test whether it is a Number before using it as a count.
     */
    private Object UnReadCount;

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setMessageID(String MessageID) {
        this.MessageID = MessageID;
    }

    public void setMessageContent(MessageContentEntity MessageContent) {
        this.MessageContent = MessageContent;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public void setSender(String Sender) {
        this.Sender = Sender;
    }

    public void setReciver(String Reciver) {
        this.Reciver = Reciver;
    }

    public void setSenderName(String SenderName) {
        this.SenderName = SenderName;
    }

    public void setReciverName(String ReciverName) {
        this.ReciverName = ReciverName;
    }

    public void setSenderHead(String SenderHead) {
        this.SenderHead = SenderHead;
    }

    public void setReciverHead(String ReciverHead) {
        this.ReciverHead = ReciverHead;
    }

    public void setDirection(String Direction) {
        this.Direction = Direction;
    }

    public void setFriendType(Object FriendType) {
        this.FriendType = FriendType;
    }

    public void setBusinessID(String BusinessID) {
        this.BusinessID = BusinessID;
    }

    public void setUnReadCount(Object UnReadCount) {
        this.UnReadCount = UnReadCount;
    }

    public String getID() {
        return ID;
    }

    public String getMessageID() {
        return MessageID;
    }

    public MessageContentEntity getMessageContent() {
        return MessageContent;
    }

    public String getState() {
        return state;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getSender() {
        return Sender;
    }

    public String getReciver() {
        return Reciver;
    }

    public String getSenderName() {
        return SenderName;
    }

    public String getReciverName() {
        return ReciverName;
    }

    public String getSenderHead() {
        return SenderHead;
    }

    public String getReciverHead() {
        return ReciverHead;
    }

    public String getDirection() {
        return Direction;
    }

    public Object getFriendType() {
        return FriendType;
    }

    public String getBusinessID() {
        return BusinessID;
    }

    public Object getUnReadCount() {
        return UnReadCount;
    }

    /**
     * A static nested class, so instances exist without an outer MessageItem. It groups platform,
     * audience, notification and options, and each of these stays null until set.
     */
    public static class MessageContentEntity {
        /**
         * platform is a single string, unlike the audience, which holds a list of tags.
         */
        private String platform;
        private AudienceEntity audience;
        private NotificationEntity notification;
        private OptionsEntity options;

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public void setAudience(AudienceEntity audience) {
            this.audience = audience;
        }

        public void setNotification(NotificationEntity notification) {
            this.notification = notification;
        }

        public void setOptions(OptionsEntity options) {
            this.options = options;
        }

        public String getPlatform() {
            return platform;
        }

        public AudienceEntity getAudience() {
            return audience;
        }

        public NotificationEntity getNotification() {
            return notification;
        }

        public OptionsEntity getOptions() {
            return options;
        }

        public static class AudienceEntity {
            /**
             * The tag list is stored and returned as the same reference, so changes a caller makes
             * to the returned list also show up in this object.
             */
            private List<String> tag;

            public void setTag(List<String> tag) {
                this.tag = tag;
            }

            public List<String> getTag() {
                return tag;
            }

        }

        public static class NotificationEntity {
            /**
             * alert is one string shared by both platform parts; ios and android carry no alert
             * text of their own here.
             */
            private String alert;
            private IosEntity ios;
            private AndroidEntity android;

            public void setAlert(String alert) {
                this.alert = alert;
            }

            public void setIos(IosEntity ios) {
                this.ios = ios;
            }

            public void setAndroid(AndroidEntity android) {
                this.android = android;
            }

            public String getAlert() {
                return alert;
            }

            public IosEntity getIos() {
                return ios;
            }

            public AndroidEntity getAndroid() {
                return android;
            }

            /**
             * iOS part. sound and badge are both strings, so a caller must convert a numeric badge
             * before doing arithmetic with it.
             */
            public static class IosEntity {
                private String sound;
                private String badge;
                private ExtrasEntity extras;

                public void setSound(String sound) {
                    this.sound = sound;
                }

                public void setBadge(String badge) {
                    this.badge = badge;
                }

                public void setExtras(ExtrasEntity extras) {
                    this.extras = extras;
                }

                public String getSound() {
                    return sound;
                }

                public String getBadge() {
                    return badge;
                }

                public ExtrasEntity getExtras() {
                    return extras;
                }

                /**
                 * Declares the same seven string fields as AndroidEntity.ExtrasEntity, but the two
                 * are unrelated types. An instance of one cannot be assigned to the other, so
                 * values must be copied field by field.
                 */
                public static class ExtrasEntity {
                    private String type;
                    private String classstate;
                    private String sender;
                    private String reciver;
                    /**
                     * ClassID breaks the lowercase pattern of its siblings; its accessors are
                     * getClassID and setClassID.
                     */
                    private String ClassID;
                    private String direction;
                    private String newid;

                    public void setType(String type) {
                        this.type = type;
                    }

                    public void setClassstate(String classstate) {
                        this.classstate = classstate;
                    }

                    public void setSender(String sender) {
                        this.sender = sender;
                    }

                    public void setReciver(String reciver) {
                        this.reciver = reciver;
                    }

                    public void setClassID(String ClassID) {
                        this.ClassID = ClassID;
                    }

                    public void setDirection(String direction) {
                        this.direction = direction;
                    }

                    public void setNewid(String newid) {
                        this.newid = newid;
                    }

                    public String getType() {
                        return type;
                    }

                    public String getClassstate() {
                        return classstate;
                    }

                    public String getSender() {
                        return sender;
                    }

                    public String getReciver() {
                        return reciver;
                    }

                    public String getClassID() {
                        return ClassID;
                    }

                    public String getDirection() {
                        return direction;
                    }

                    public String getNewid() {
                        return newid;
                    }
                }
            }

            /**
             * The Android part carries only extras, unlike the iOS part, which also has sound and
             * badge.
             */
            public static class AndroidEntity {
                private ExtrasEntity extras;

                public void setExtras(ExtrasEntity extras) {
                    this.extras = extras;
                }

                public ExtrasEntity getExtras() {
                    return extras;
                }

                /**
                 * Same seven fields as the iOS extras. A field added to only one of the two
                 * classes is visible only on that platform's part.
                 */
                public static class ExtrasEntity {
                    private String type;
                    private String classstate;
                    private String sender;
                    private String reciver;
                    private String ClassID;
                    private String direction;
                    private String newid;

                    public void setType(String type) {
                        this.type = type;
                    }

                    public void setClassstate(String classstate) {
                        this.classstate = classstate;
                    }

                    public void setSender(String sender) {
                        this.sender = sender;
                    }

                    public void setReciver(String reciver) {
                        this.reciver = reciver;
                    }

                    public void setClassID(String ClassID) {
                        this.ClassID = ClassID;
                    }

                    public void setDirection(String direction) {
                        this.direction = direction;
                    }

                    public void setNewid(String newid) {
                        this.newid = newid;
                    }

                    public String getType() {
                        return type;
                    }

                    public String getClassstate() {
                        return classstate;
                    }

                    public String getSender() {
                        return sender;
                    }

                    public String getReciver() {
                        return reciver;
                    }

                    public String getClassID() {
                        return ClassID;
                    }

                    public String getDirection() {
                        return direction;
                    }

                    public String getNewid() {
                        return newid;
                    }
                }
            }
        }

        public static class OptionsEntity {
            /**
             * A primitive boolean, so it reads false until setApns_production(true) is called, and
             * unlike the other fields it can never be null.
             */
            private boolean apns_production;

            public void setApns_production(boolean apns_production) {
                this.apns_production = apns_production;
            }

            /**
             * The getter uses the get prefix rather than is, matching the field name.
             */
            public boolean getApns_production() {
                return apns_production;
            }
        }
    }
}
