package com.h2h.zjx.ui;

/**
 * Marker interface; implementers take on no methods.
 */
public interface InfoPageActivityImpl {

}
