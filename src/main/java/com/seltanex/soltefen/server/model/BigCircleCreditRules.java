/*
 * Serializable holder of six named integer rule values, with no behavior of its own.
 */
package com.seltanex.soltefen.server.model;

import java.io.Serializable;

public class BigCircleCreditRules implements Serializable{
   public int init;
   public int post;
   public int social;
   public int login;
   public int vip;
   public int vvip;
}
