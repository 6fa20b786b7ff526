/*
 * Carries a single nullable Stripe public key.
 */
package com.raldevio.shop.beans

class PMHello(val stripe_public_key : String?) {
}
