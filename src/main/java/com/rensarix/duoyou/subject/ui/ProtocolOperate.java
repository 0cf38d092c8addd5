/*
 * Receives the consent choice: true on agree, false on disagree.
 */
package com.rensarix.duoyou.subject.ui;

interface ProtocolOperate {
    void operateResult(boolean result);
}
