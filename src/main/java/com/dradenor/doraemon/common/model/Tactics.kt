package com.dradenor.doraemon.common.model

/**
 * The "tactics" part of a ConfigBean; written from that caller, which only builds the default
 * with the no-arg constructor and reads no members, so JSON keys inside "tactics" are not kept.
 */
class Tactics
