package com.telvarix.xuntou.net.entity;

/**
 * 没有参数的请求体
 */
public class EmptyEntity extends BaseEntity {
}
