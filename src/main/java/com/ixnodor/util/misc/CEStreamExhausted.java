package com.ixnodor.util.misc;

import java.io.IOException;

/**
 * Signals that an end of the input stream has been reached unexpectedly
 * during input.
 *
 */
public class CEStreamExhausted extends IOException {}
