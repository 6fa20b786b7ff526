/*
 * Declares no members of its own, so all behavior comes from THPushService.
 */
package com.seltanex.soltefen.client;

import com.soltefen.push.service.THPushService;

public class CustomUmengService extends THPushService {
}
