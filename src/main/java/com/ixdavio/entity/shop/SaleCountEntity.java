package com.ixdavio.entity.shop;

/**
 * Shares its simple name with com.ixdavio.entity.SaleCountEntity; check imports.
 */
public class SaleCountEntity {
}
