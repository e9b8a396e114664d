package com.renterix.mmy.share.params.faceluck;

/**
 * Declares an empty public class with no fields or methods.
 */
public class Test	{
}
