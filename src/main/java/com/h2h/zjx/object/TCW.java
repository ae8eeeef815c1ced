package com.h2h.zjx.object;

/**
 * Empty class with no fields or methods.
 */
public class TCW {

}
