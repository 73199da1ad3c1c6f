/*
 * Turns a student's stored contact entries into title and value answers, using a template list of
 * contact questions loaded through ContactInfoLoader. fillFromStudent sets both shared fields: it
 * loads templateContacts, takes the student's contacts, adds or replaces a username entry holding
 * the student's name, and drops entries whose displayed value is empty. buildAnswers then reads
 * both fields. It looks each contact up in the template by ContactInfo equality to take its
 * question title and, for radio or sex entries, the option text. Because buildAnswers needs
 * templateContacts whenever contacts is non-empty, call fillFromStudent or set both fields before
 * it.
 */
package app.enroll2;

import android.app.Activity;
import android.text.TextUtils;

import com.melsanor.model.ContactInfo;
import com.melsanor.model.EnrollStudent;
import com.melsanor.model.QuestionDefaultValue;
import com.melsanor.util.ContactInfoLoader;

import java.util.ArrayList;
import java.util.List;

public class ContactFormBuilder {

    public List<ContactInfo> contacts;
    public List<ContactInfo> templateContacts;

    /**
     * Returns a new list, empty when there are no contacts; neither field is modified here.
     */
    public List<ContactAnswer> buildAnswers() {

        // 构建新的数组
        List<ContactAnswer> answers = new ArrayList<>();

        if (contacts == null || contacts.isEmpty()) {
            return answers;
        }

        for (ContactInfo contactInfo : contacts) {
            // 遍历模板，获取对应的模板内容
            int index = templateContacts.indexOf(contactInfo);
            // A contact missing from the template serves as its own template, so its own title and
            // options are used.
            ContactInfo templateContactInfo = index != -1 ? templateContacts.get(index) : contactInfo;

            // 获取value，radio类数据需要转成对应选项的text
            String value = contactInfo.value;

            // A stored choice value is replaced by the first option whose value equals it; with no
            // match, or a null value, the raw value is kept.
            if ("radio".equals(contactInfo.domType) || "sex".equals(contactInfo.key)) {
                for (QuestionDefaultValue questionDefaultValue : templateContactInfo.questionDefaultValue) {
                    if (questionDefaultValue == null) {
                        continue;
                    }
                    if (questionDefaultValue.value != null && questionDefaultValue.value.equals(value)) {
                        value = questionDefaultValue.text;
                        break;
                    }
                }
            }

            // 模板的title
            String title = templateContactInfo.questionTitle;

            // 放入数组中
            if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(contactInfo.key)) {
                // Entries without a key or a template title are skipped, so the answer list can be
                // shorter than contacts.
                answers.add(new ContactAnswer(contactInfo.key, title, value));
            }
        }
        return answers;
    }

    public boolean hasContacts() {
        return contacts != null && !contacts.isEmpty();
    }

    public void fillFromStudent(EnrollStudent s, Activity activity) {
        if (s == null) {
            return;
        }
        // templateContacts is replaced before this check, so an empty template leaves it empty
        // while contacts keeps its earlier value.
        templateContacts = ContactInfoLoader.getContactInfo(activity);
        if (templateContacts == null || templateContacts.isEmpty()) {
            return;
        }

        // This aliases the student's list: the username add or set below changes s.contactInfo
        // itself.
        contacts = s.contactInfo;
        if (contacts == null) {
            contacts = new ArrayList<>();
        }

        // 仅存储姓名
        ContactInfo tempInfo = new ContactInfo();
        ContactInfo nameContact = null;
        for (ContactInfo contact : templateContacts) {
            if ("username".equals(contact.key)) {
                nameContact = contact;
                break;
            }
        }
        if (nameContact != null) {
            tempInfo.key = nameContact.key;
            tempInfo.questionTitle = nameContact.questionTitle;
            tempInfo.value = s.getName();

            // If an equal entry already exists it is overwritten in place; otherwise the name
            // entry is appended.
            int index = contacts.indexOf(tempInfo);
            if (index == -1) {
                contacts.add(tempInfo);
            } else {
                contacts.set(index, tempInfo);
            }
        }

        // 遍历，筛选，只保留值不为空的内容（选择类数据取对应选项的text）
        if (contacts != null) {
            List<ContactInfo> newContacts = new ArrayList<>();
            for (ContactInfo ci : contacts) {
                if (ci == null) {
                    continue;
                }
                int index = templateContacts.indexOf(ci);
                ContactInfo contact = index != -1 ? templateContacts.get(index) : ci;
                if (contact == null) {
                    continue;
                }
                String value = ci.value;
                if ("radio".equals(ci.domType) || "sex".equals(ci.key)) {
                    for (QuestionDefaultValue questionDefaultValue : contact.questionDefaultValue) {
                        if (questionDefaultValue == null) {
                            continue;
                        }
                        if (questionDefaultValue.value != null && questionDefaultValue.value.equals(value)) {
                            value = questionDefaultValue.text;
                            break;
                        }
                    }
                }
                // The mapped text only decides whether an entry stays, and the original entry is
                // what gets kept. For example, a radio value "1" whose matching option has empty
                // text is dropped, while an unmatched non-empty value is kept.
                if (TextUtils.isEmpty(value)) {
                    continue;
                }
                newContacts.add(ci);
            }

            contacts = newContacts;
        }
    }
}
