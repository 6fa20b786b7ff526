/*
 * Copies an ObmeTix's creation fields into a Body held by the bean, converting the reveal age and
 * reveal date into strings on the way. Everything else is copied unchanged, including boxed and
 * primitive types. The constructor is the only member with logic, and it writes every Body field
 * once. After construction, the bean holds only the Body.
 */
package com.seltanex.soltefen.models;

import android.text.format.DateFormat;

import java.util.List;

/**
 * Flat copy of a ObmeTix's creation fields, held in the inner Body. Lists are copied by
 * reference, so receiver_list is shared with the source capsule.
 */
public class ObmeTixCreateBean {
    public Body obmeTix;

    public ObmeTixCreateBean(ObmeTix obmeTix) {
        this.obmeTix = new Body();

        // A negative reveal_age means no age is set and becomes null. For example, 18 becomes "18"
        // and -1 becomes null.
        String reveal_age = obmeTix.reveal_age>=0?String.valueOf(obmeTix.reveal_age):null;
        // A set date becomes text with a four-digit year, a two-digit month and a two-digit day,
        // joined by hyphens. A null date stays null.
        String reveal_on = obmeTix.reveal_on!=null?""+ DateFormat.format("yyyy-MM-dd", obmeTix.reveal_on):null;
        this.obmeTix.reveal_case = obmeTix.reveal_case;
        this.obmeTix.reveal_age = reveal_age;
        this.obmeTix.reveal_on = reveal_on;
        this.obmeTix.reveal_offline_days = obmeTix.reveal_offline_days;

        this.obmeTix.location = obmeTix.location;
        this.obmeTix.lat = obmeTix.lat;
        this.obmeTix.lng = obmeTix.lng;
        this.obmeTix.weather_text = obmeTix.weather_text;
        this.obmeTix.weather_code = obmeTix.weather_code;
        // The text comes from the source's content_str field and is stored under the name content.
        this.obmeTix.content = obmeTix.content_str;

        this.obmeTix.mail_type = obmeTix.mail_type;
        this.obmeTix.mail_to = obmeTix.mail_to;
        this.obmeTix.sms_to = obmeTix.sms_to;
        this.obmeTix.privacy = obmeTix.privacy;
        this.obmeTix.client_id = obmeTix.client_id;

        this.obmeTix.insurance = obmeTix.insurance;
        this.obmeTix.blocked = obmeTix.blocked;
        this.obmeTix.receiver_list = obmeTix.receiver_list;
    }

    /**
     * Body is an inner class, so each instance keeps an implicit reference to the bean that
     * created it.
     */
    public class Body {
        String reveal_case;
        String reveal_age;
        String reveal_on;
        Integer reveal_offline_days;
        String location;
        String lat;
        String lng;
        String weather_text;
        /**
         * weather_code and blocked are primitives, so they always hold a value.
         * reveal_offline_days and insurance are boxed and can stay null.
         */
        int weather_code;
        String content;
        String mail_type;
        String mail_to;
        String sms_to;
        String privacy;
        String client_id;
        Boolean insurance;
        boolean blocked;
        List<ObmeTix.Receiver> receiver_list;
    }
}
