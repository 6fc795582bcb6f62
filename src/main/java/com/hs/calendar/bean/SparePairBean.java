/*
 * Data holder for a pairing result: a list of titled text sections, plus match information that
 * pairs a detail record with a partner record. Every field is private and has a plain getter and
 * setter, so any field that was never set reads as null. The nested types are inner classes rather
 * than static ones. Each instance therefore keeps a reference to an enclosing instance, and code
 * outside must create one through an outer instance, as in match.new MatchDetail().
 */
package com.hs.calendar.bean;

import java.io.Serializable;
import java.util.List;

public class SparePairBean implements Serializable {
    /**
     * Ordered list of sections, each a title with its content; null until set.
     */
    private List<FateItem> fate;
    private MatchInfo match;

    public List<FateItem> getFate() {
        return this.fate;
    }

    public MatchInfo getMatch() {
        return this.match;
    }

    public void setFate(List<FateItem> list) {
        this.fate = list;
    }

    public void setMatch(MatchInfo matchInfo) {
        this.match = matchInfo;
    }

    /**
     * One section of text; it holds a reference to the SparePairBean it was created from.
     */
    public class FateItem {
        private String content;
        private String title;

        public FateItem() {
        }

        public String getContent() {
            return this.content;
        }

        public String getTitle() {
            return this.title;
        }

        public void setContent(String str) {
            this.content = str;
        }

        public void setTitle(String str) {
            this.title = str;
        }
    }

    /**
     * Groups the two contact records; either may be null until set.
     */
    public class MatchInfo {
        private MatchDetail detail;
        private MatchPartner partner;

        /**
         * Has the same five string fields as MatchPartner but is a separate type, so a value of
         * one cannot be passed where the other is expected.
         */
        public class MatchDetail {
            private String address;
            private String email;
            private String name;
            private String note;
            private String phone;

            public MatchDetail() {
            }

            public String getAddress() {
                return this.address;
            }

            public String getEmail() {
                return this.email;
            }

            public String getName() {
                return this.name;
            }

            public String getNote() {
                return this.note;
            }

            public String getPhone() {
                return this.phone;
            }

            public void setAddress(String str) {
                this.address = str;
            }

            public void setEmail(String str) {
                this.email = str;
            }

            public void setName(String str) {
                this.name = str;
            }

            public void setNote(String str) {
                this.note = str;
            }

            public void setPhone(String str) {
                this.phone = str;
            }
        }

        /**
         * Declared inside MatchInfo, so building one needs a MatchInfo instance, as in info.new
         * MatchPartner().
         */
        public class MatchPartner {
            private String address;
            private String email;
            private String name;
            private String note;
            private String phone;

            public MatchPartner() {
            }

            public String getAddress() {
                return this.address;
            }

            public String getEmail() {
                return this.email;
            }

            public String getName() {
                return this.name;
            }

            public String getNote() {
                return this.note;
            }

            public String getPhone() {
                return this.phone;
            }

            public void setAddress(String str) {
                this.address = str;
            }

            public void setEmail(String str) {
                this.email = str;
            }

            public void setName(String str) {
                this.name = str;
            }

            public void setNote(String str) {
                this.note = str;
            }

            public void setPhone(String str) {
                this.phone = str;
            }
        }

        public MatchInfo() {
        }

        public MatchDetail getDetail() {
            return this.detail;
        }

        public MatchPartner getPartner() {
            return this.partner;
        }

        public void setDetail(MatchDetail matchDetail) {
            this.detail = matchDetail;
        }

        public void setPartner(MatchPartner matchPartner) {
            this.partner = matchPartner;
        }
    }
}
