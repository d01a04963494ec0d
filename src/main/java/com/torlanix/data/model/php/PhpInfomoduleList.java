/*
 * Keeps only the status string of the info module response; no other keys are mapped.
 */
package com.torlanix.data.model.php;

/**
 * Response of the info module list of the coupon service.
 */
public class PhpInfomoduleList {
    public String status;
}
