package com.tonyodev.fetch2;

/** Stand-in for Fetch2's Error: the reasons the stand-in can fail a download for. */
public enum Error { NONE, UNKNOWN, HTTP_NOT_FOUND, REQUEST_NOT_SUCCESSFUL }
