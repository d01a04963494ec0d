// Stand-in for the StraaS SDK's Identity, which no registry serves.
package io.straas.android.sdk.base.identity;

/**
 * Who watches: a member or a guest.
 */
public class Identity {

    public static final Identity GUEST = new Identity();
}
