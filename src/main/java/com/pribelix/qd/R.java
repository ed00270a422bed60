package com.pribelix.qd;

public final class R {
}
