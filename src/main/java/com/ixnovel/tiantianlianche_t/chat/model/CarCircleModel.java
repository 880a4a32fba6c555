package com.ixnovel.tiantianlianche_t.chat.model;

public class CarCircleModel {
}
