/*
 * Serializable user record used both as a response and as a request body for the user endpoints.
 * The id lives in a one-entry map under "$oid", tags are stored as one comma-joined string, and
 * the role is read from an integer mask. Relative avatar URLs are completed with the host name
 * from PreferenceUtils.
 */
package com.belvolor.common.core;

import android.text.TextUtils;

import com.belvolor.common.util.PreferenceUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class User implements Serializable {

	private static final long serialVersionUID = -7495897652017488896L;

	/**
	 * Nested id object; getId and setId use only its "$oid" entry, and getId returns null while
	 * the map is absent.
	 */
	protected Map<String, String> _id;
	protected String created_at, email, errors, sessionToken, publish, comment, lawyer_id;
	protected Integer roles_mask;
	protected String name, real_name, phone, city, avatar_url, year_old, company, experience;
    protected String certification_url, tag_list;

	/**
	 * Builds the id map at once, so getId returns the given id.
	 */
	public User(String id) {
		setId(id);
	}

	public String getId() { return _id == null ? null : _id.get("$oid"); }

    public void setId(String id) {
		if (_id == null) {
			_id = new HashMap<String, String>();
		}
		_id.put("$oid", id);
    }

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * Falls back to name when real_name is null or only whitespace: real_name "  " with name "li"
	 * gives "li".
	 */
	public String getReadableName() {
		return real_name != null && !real_name.trim().isEmpty() ? real_name : name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

    public String getYearOld() {
        return year_old;
    }

	public void setYearOld(String year_old) {
		this.year_old = year_old;
	}

    public String getRealName() {
        return real_name;
    }

	public void setRealName(String real_name) {
		this.real_name = real_name;
	}

    public String getCompany() {
        return company;
    }

	public void setCompany(String company) {
		this.company = company;
	}

    public String getPhone() {
        return phone;
    }

	public void setPhone(String phone) {
		this.phone = phone;
	}

    public String getCity() {
        return city;
    }

	public void setCity(String city) {
		this.city = city;
	}

	public String getSessionToken() {
		return sessionToken;
	}

	public void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
	}

	/**
	 * Builds the avatar address from an id alone: id "42" gives the host name followed by
	 * "/users/42/avatar".
	 */
	public static String getAvatar(String id) {
        String hostName = PreferenceUtils.getInstance().getHostName();
        return hostName + "/users/" + id + "/avatar";
	}

	public String getAvatar() {
		String avatar_url;
		// Values starting with "http" are treated as absolute and returned as they are; this
		// covers https as well.
		if (this.avatar_url != null && this.avatar_url.startsWith("http")) {
			avatar_url = this.avatar_url;
		} else {
			// Relative path: prefix with the configured host
			String hostName = PreferenceUtils.getInstance().getHostName();
			avatar_url = hostName + this.avatar_url;
		}
		return avatar_url;
	}

	public void setAvatar(String avatar_url) {
		this.avatar_url = avatar_url;
	}

	/**
	 * Each role test is an exact match on the mask, not a bit test, so a mask of 3 satisfies none
	 * of them, and neither does a null mask.
	 */
	public Boolean isAdmin() { return roles_mask != null && roles_mask == 1; }

	public Boolean isLawyer() { return roles_mask != null && roles_mask == 2; }

	public Boolean isPendingLawyer() { return roles_mask != null && roles_mask == 8; }

	public Boolean isUser() { return roles_mask != null && roles_mask == 4; }

    public String getLawyerId() { return lawyer_id; }

    public void setLawyerId(String lawyer_id) { this.lawyer_id = lawyer_id; }

    /**
     * Splits on ",", as setTags joins: "a,b" gives "a" and "b". The list is always modifiable.
     */
    public List<String> getTags() {
        List<String> result = new ArrayList<String>();
        if (!TextUtils.isEmpty(tag_list)) {
            // String.split drops trailing empty pieces, so "a,b," gives two tags, while "a,,b"
            // keeps an empty tag in the middle.
            String[] tags = tag_list.split(",");
            for (int i = 0; i < tags.length; i++) {
                result.add(tags[i]);
            }
        }
        return result;
    }

    public void setTags(List<String> tags)
    {
        // A tag that contains a comma comes back from getTags as two tags.
        tag_list = TextUtils.join(",", tags);
    }

    public String getCertificationUrl() {
        return certification_url;
    }

    public void setCertificationUrl(String certification_url) {
        this.certification_url = certification_url;
    }

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public String getPublish() {
        return publish;
    }

    public void setPublish(String publish) {
        this.publish = publish;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
