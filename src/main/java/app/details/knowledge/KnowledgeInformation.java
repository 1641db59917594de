/*
 * Immutable value for one knowledge card: title, description and icon resource ids. imageRes and
 * descRes hold copies of icon and descriptionRes under the names the card binding reads. equals
 * and hashCode compare only titleRes, descriptionRes and icon; the copies always match those
 * fields, so they add nothing to equality.
 */
package app.details.knowledge;

public final class KnowledgeInformation {
    public final int descriptionRes;
    public final int icon;
    public final int titleRes;
    // The names the card binding (StatusCardBinding) reads: icon and descriptionRes again.
    public final int imageRes;
    public final int descRes;

    public KnowledgeInformation(int titleRes, int descriptionRes, int icon) {
        this.titleRes = titleRes;
        this.descriptionRes = descriptionRes;
        this.icon = icon;
        this.imageRes = icon;
        this.descRes = descriptionRes;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof KnowledgeInformation) {
            KnowledgeInformation knowledgeInformation = (KnowledgeInformation) obj;
            if (this.titleRes == knowledgeInformation.titleRes && this.descriptionRes == knowledgeInformation.descriptionRes && this.icon == knowledgeInformation.icon) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Combines the three ids with the standard 31 multiplier in titleRes, descriptionRes, icon
        // order, matching the fields equals compares.
        return Integer.hashCode(this.icon) + ((Integer.hashCode(this.descriptionRes) + (Integer.hashCode(this.titleRes) * 31)) * 31);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("KnowledgeInformation(titleRes=");
        sb.append(this.titleRes);
        sb.append(", descriptionRes=");
        sb.append(this.descriptionRes);
        sb.append(", icon=");
        return sb.append(this.icon).append(")").toString();
    }
}
