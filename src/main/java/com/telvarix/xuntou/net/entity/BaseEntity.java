/*
 * Empty root type for request bodies; BaseAction turns a subclass's fields into the JSON it sends.
 */
package com.telvarix.xuntou.net.entity;

public class BaseEntity {
}
