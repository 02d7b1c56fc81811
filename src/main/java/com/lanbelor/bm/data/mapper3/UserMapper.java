/*
 * Turns a User into a UserDto, one way only, and a null user gives null. phone becomes username,
 * and the avatar is resolved against the entity's domain, then cleared when it names a default
 * image. The comma-separated tags become an array.
 */
package com.lanbelor.bm.data.mapper3;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.mapper.AbstractListMapper;
import com.lanbelor.bm.data.entity.User;
import com.lanbelor.bm.domain.model.UserDto;

import org.androidannotations.annotations.EBean;

@EBean
public class UserMapper extends AbstractListMapper<User, UserDto> {
    @Override
    public UserDto map2(User entity) {
        if (entity == null) {
            return null;
        }

        UserDto dto = new UserDto();

        dto.uid = entity.uid;
        dto.username = entity.phone;
        dto.realName = entity.realName;
        dto.avatar = nullIfDefaultAvatar(
                CommonUtils.decodeUrlBlocking(entity.domain(), entity.avatar()));
        dto.level = entity.level;
        dto.tags = splitTags(entity.tags);

        return dto;
    }

    /**
     * The check trims, but a non-default avatar is returned untrimmed. "img/doctor_default.png "
     * gives null, and a null or blank avatar passes through unchanged.
     */
    private String nullIfDefaultAvatar(String avatar) {
        if (CommonUtils.isNotBlank(avatar)) {
            String trimAvatar = avatar.trim();
            if (trimAvatar.endsWith("doctor_default.png") || trimAvatar.endsWith("patient_default.png")) {
                return null;
            }
        }
        return avatar;
    }

    private String[] splitTags(String tags) {
        // String.split drops trailing empties, so "a,b," gives two tags while "a,,b" keeps an
        // empty middle one. A null string makes the lambda throw, which leaves the result to
        // callSilentlyOr with null as its fallback.
        return CommonUtils.callSilentlyOr(() -> tags.split(","), null);
    }
}
