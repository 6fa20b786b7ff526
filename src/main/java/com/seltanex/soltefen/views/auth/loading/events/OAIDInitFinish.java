/*
 * Empty marker class: instances carry no data beyond their type.
 */
package com.seltanex.soltefen.views.auth.loading.events;

public class OAIDInitFinish {
}
