package com.galdetix.push.common.entity;

public class MCmdMessage extends MPushMessage {
}
