package com.tonyodev.fetch2;

/** Stand-in for Fetch2's NetworkType. */
public enum NetworkType { ALL }
