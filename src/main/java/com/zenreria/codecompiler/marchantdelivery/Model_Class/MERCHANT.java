package com.zenreria.codecompiler.marchantdelivery.Model_Class;

/**
 * A MARCHANT record as the admin's merchant list reads it.
 */
public class MERCHANT extends DEALER {
}
