/*
 * Picks the endpoint, parameters and reply parsing that InviteTask uses.
 */
package cn.sylatec.inderal.activation;

public enum InviteAction
{
	ACTIVEGETCODE,
	ACTIVEAPP
}
