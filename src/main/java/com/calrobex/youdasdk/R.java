package com.calrobex.youdasdk;

public final class R
{
	private R(){}
}
