package com.weltedor.liulu.activity.personal.set;

/**
 * The agreement screen RegisterActivity opens. It is AgreementActivity1 under the name
 * AgreementActivity_ViewBinding binds: the same layout, fields and onViewClicked.
 */
public class AgreementActivity extends AgreementActivity1 {
}
